// Stand-in for JavaView's time listener: what PsAnimation tells at each step of its clock.
package jv.anim;

public interface PsTimeListenerIf {
	boolean setTime(double time);
}
