package controlCenter.statistic;

import java.util.ArrayList;

/**
 * The named lines of one graph. Each line keeps its latest samples, each a time stamp with a
 * value in Mbps. Lines taken from another StatisticData are shared, not copied, so a graph built
 * from other graphs keeps moving as their lines receive values.
 */
public class StatisticData {
	/**
	 * Samples kept per line; older ones are dropped as new ones arrive.
	 */
	public static final int MAX_SAMPLES = 120;

	/**
	 * One time-stamped value.
	 */
	public static class Sample {
		public final long time;
		public final double value;

		public Sample(long time, double value) {
			this.time = time;
			this.value = value;
		}
	}

	private static class Line {
		private String name;
		private final ArrayList<Sample> samples = new ArrayList<Sample>();

		private Line(String name) {
			this.name = name;
		}
	}

	private final ArrayList<Line> lines = new ArrayList<Line>();

	public StatisticData() {
	}

	public void addLine(String name) {
		synchronized (lines) {
			lines.add(new Line(name));
		}
	}

	/**
	 * Adds every line of other to this graph. The lines are shared with other.
	 */
	public void addLine(StatisticData other) {
		if (other == null || other == this) return;
		synchronized (other.lines) {
			synchronized (lines) {
				lines.addAll(other.lines);
			}
		}
	}

	/**
	 * An index outside the lines changes nothing.
	 */
	public void changeLineName(int line, String name) {
		Line target = getLine(line);
		if (target != null) {
			synchronized (target) {
				target.name = name;
			}
		}
	}

	/**
	 * Appends a value stamped with the current time. An index outside the lines adds nothing.
	 */
	public void addValue(int line, double mbps) {
		Line target = getLine(line);
		if (target != null) {
			synchronized (target) {
				target.samples.add(new Sample(System.currentTimeMillis(), mbps));
				while (target.samples.size() > MAX_SAMPLES) {
					target.samples.remove(0);
				}
			}
		}
	}

	public int getLineCount() {
		synchronized (lines) {
			return lines.size();
		}
	}

	/**
	 * Null for an index outside the lines.
	 */
	public String getLineName(int line) {
		Line target = getLine(line);
		if (target == null) return null;
		synchronized (target) {
			return target.name;
		}
	}

	/**
	 * A copy of the line's samples, oldest first; empty for an index outside the lines.
	 */
	public ArrayList<Sample> getSamples(int line) {
		Line target = getLine(line);
		if (target == null) return new ArrayList<Sample>();
		synchronized (target) {
			return new ArrayList<Sample>(target.samples);
		}
	}

	private Line getLine(int line) {
		synchronized (lines) {
			if (line >= 0 && line < lines.size()) return lines.get(line);
			return null;
		}
	}
}
