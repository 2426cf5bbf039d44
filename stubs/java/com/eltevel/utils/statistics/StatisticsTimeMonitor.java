/*
 * Stand-in for the maker's StatisticsTimeMonitor: counts the calls and the time spent under a name.
 */
package com.eltevel.utils.statistics;

import java.util.concurrent.atomic.AtomicLong;

public class StatisticsTimeMonitor {

	private final String name;
	private final AtomicLong count = new AtomicLong();
	private final AtomicLong millis = new AtomicLong();

	public StatisticsTimeMonitor(String name) {
		this.name = name;
	}

	public void exeNormal(long millis) {
		count.incrementAndGet();
		this.millis.addAndGet(millis);
	}

	@Override
	public String toString() {
		return name + ": " + count + " calls, " + millis + " ms";
	}
}
