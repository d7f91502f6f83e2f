/*
 * A value key for timing: two events are equal when category, event and label are all equal, with
 * null matching only null, and hashCode follows the same three fields.
 */
package mobi.ixtevan.foocore.analytics;

public class TrackingEvent{
	public String event;
	public String category;
	public String label;
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((category == null) ? 0 : category.hashCode());
		result = prime * result + ((event == null) ? 0 : event.hashCode());
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		// Fields combine in the order category, event, label, with int overflow wrapping; all
		// three null gives ((31+0)*31+0)*31+0 = 29791.
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TrackingEvent other = (TrackingEvent) obj;
		if (category == null) {
			if (other.category != null)
				return false;
		} else if (!category.equals(other.category))
			return false;
		if (event == null) {
			if (other.event != null)
				return false;
		} else if (!event.equals(other.event))
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		return true;
	}

}
