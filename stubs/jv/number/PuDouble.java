// Stand-in for JavaView's jv.number.PuDouble: a double value, with only the members this project calls.
package jv.number;

public class PuDouble {
	private double value;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	/** JavaView would refresh the value's control panel here; the stand-in has no panels. */
	public boolean update(Object event) {
		return true;
	}
}
