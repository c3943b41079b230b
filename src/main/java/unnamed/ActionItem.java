/*
 * Holds an item whose id and name are fixed at construction, plus a description and a content
 * description that start null and can be replaced at any time through their setters.
 */
package unnamed;

public class ActionItem {
	private CharSequence mContentDescription;
	private CharSequence mDescription;
	private final long mId;
	private final String mName;

	public ActionItem(long id, String name) {
		mId = id;
		mName = name;
	}

	/**
	 * Without an id the item gets -1, which getId can't tell apart from an item built with an
	 * explicit -1.
	 */
	public ActionItem(String name) {
		this(-1L, name);
	}

	public CharSequence getContentDescription() {
		return mContentDescription;
	}

	public CharSequence getDescription() {
		return mDescription;
	}

	public final long getId() {
		return mId;
	}

	public final String getName() {
		return mName;
	}

	public void setContentDescription(CharSequence contentDescription) {
		mContentDescription = contentDescription;
	}

	public void setDescription(CharSequence description) {
		mDescription = description;
	}
}
