package com.alvelix.happylife.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文本
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeText extends TextView {

	/**
	 * This flag is reported as focus, so scrolling follows it rather than real focus.
	 */
	private boolean isMarquee = false;

	private boolean FOUCSABLE = true;
	private boolean TOUCHMODEL = true;
	/**
	 * A repeat limit of -1 makes the marquee repeat indefinitely.
	 */
	private int REPEATCOUNT = -1;

	private int WORDCOUNT = 5; // default width in ems

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MarqueeText(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Same as TruncateAt.MARQUEE; the marquee needs single-line mode, set below.
		setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		setMarqueeRepeatLimit(REPEATCOUNT);
		setFocusable(FOUCSABLE);
		setSingleLine(true);
		setFocusableInTouchMode(TOUCHMODEL);// Allow focus in touch mode
	}

	// The marquee only scrolls while the view reports focus
	@Override
	public boolean isFocused() {
		return isMarquee;
	}

	public boolean isMarquee() {
		return isMarquee;
	}

	// Toggle scrolling, parameter is the visible width in ems
	public void setMarquee(Integer wordCount) {
		// Flips the current state, so two calls in a row end where they started.
		if (isMarquee) {
			isMarquee = false;
		} else {
			isMarquee = true;
		}
		setWordCount(wordCount);
		setText(getText());// Set text, reshow
	}

	// Start scrolling, parameter is the visible width in ems
	public void startMarquee(Integer wordCount) {
		isMarquee = true;
		setWordCount(wordCount);
		setText(getText());// Set text, reshow
	}

	// Stop scrolling
	public void stopMarquee() {
		isMarquee = false;
		setText(getText());// Set text, reshow
	}

	private void setWordCount(Integer wordCount) {
		// Null, zero or negative falls back to 5 ems. For example, -3 gives 5 and 8 gives 8.
		setEms(wordCount == null || wordCount == 0 ? WORDCOUNT : (wordCount > 0 ? wordCount
				: WORDCOUNT));
	}

}
