package com.alvelix.happylife.view.tagview;

/**
 * Listener used to dispatch tag delete event.
 */
public interface OnTagDeleteListener {
    /**
     * Notification that a tag has been deleted.
     *
     * @param tag      The deleted tag.
     * @param position The position of the tag within this {@link TagView}
     */
    void onTagDeleted(Tag tag, int position);
}
