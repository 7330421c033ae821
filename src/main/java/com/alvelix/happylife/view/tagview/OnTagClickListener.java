package com.alvelix.happylife.view.tagview;

/**
 * Listener used to dispatch tag click event.
 */
public interface OnTagClickListener {

    /**
     * Notification that a tag has been clicked.
     *
     * @param position The position of the tag within this {@link TagView}
     * @param tag      The clicked tag.
     */
    void onTagClick(int position, Tag tag, int type);
}
