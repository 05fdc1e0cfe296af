// Stand-in for JavaView's jv.object.PsConfig, with only the member this project calls.
package jv.object;

public class PsConfig {
	public static String getVersion() {
		return "stand-in";
	}
}
