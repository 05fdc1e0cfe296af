// Stand-in for JavaView's jv.anim.PsAnimation: a clock that runs from a start time to an end time
// in steps on the Swing event thread, and tells its listener the time at each step.
package jv.anim;

import javax.swing.Timer;

public class PsAnimation {
	private final PsTimeListenerIf listener;
	private final Timer clock;
	private double time, maxTime, step = 1.0;

	public PsAnimation(PsTimeListenerIf listener) {
		this.listener = listener;
		clock = new Timer(40, e -> advance());
	}

	/** Sets the interval and puts the clock at its start; discrTime is kept by JavaView's panel only. */
	public void setTimeInterval(double minTime, double maxTime, double discrTime, double stepTime) {
		this.maxTime = maxTime;
		step = stepTime;
		time = minTime;
	}

	private void advance() {
		time = Math.min(time + step, maxTime);
		if (time >= maxTime)
			clock.stop();
		listener.setTime(time);
	}

	public void setTime(double time) {
		this.time = time;
	}

	public double getTime() {
		return time;
	}

	public void start() {
		clock.start();
	}

	public void stop() {
		clock.stop();
	}

	public boolean isRunning() {
		return clock.isRunning();
	}

	/** JavaView would refresh the animation's control panel here; the stand-in has no panels. */
	public boolean update(Object event) {
		return true;
	}
}
