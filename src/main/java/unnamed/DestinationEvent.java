/*
 * Event holding a destination and a title that a NodeVisitor can visit and that describes itself
 * as text.
 */
package unnamed;

public class DestinationEvent extends Event {
	private String destination;
	private String title;

	/**
	 * Leaves destination and title null; no setters exist, so only the two-argument constructor
	 * fills them.
	 */
	public DestinationEvent() {
	}

	public DestinationEvent(String destination, String title) {
		this.destination = destination;
		this.title = title;
	}

	@Override
	public void accept(NodeVisitor visitor) {
		// Passing this binds at compile time to the visit overload that best matches
		// DestinationEvent.
		visitor.visit(this);
	}

	@Override
	protected String describeProperties() {
		// For destination home and title Home this yields destination=home, title=Home; a null
		// field appears as null.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("destination=");
		stringBuilder.append(destination);
		stringBuilder.append(", title=");
		stringBuilder.append(title);
		return stringBuilder.toString();
	}

	public String getDestination() {
		return destination;
	}
}
