/*
 * RecyclerView that can be capped at a maximum height read from an XML attribute, and otherwise
 * measures like a normal RecyclerView.
 */
package com.drabetor.english.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.drabetor.english.R;

public class MaxHeightRecyclerView extends RecyclerView {
	public MaxHeightRecyclerView(Context context) {
		// This constructor skips initialize, so mMaxHeight stays 0 and no cap applies.
		super(context);
	}

	public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize(context, attrs);
	}

	public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initialize(context, attrs);
	}

	private void initialize(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);

		// getLayoutDimension also accepts match_parent or wrap_content, which are negative values
		// and leave the view uncapped.
		mMaxHeight = a.getLayoutDimension(0, mMaxHeight);

		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSpec = heightMeasureSpec;

		// The parent's height spec is replaced, not combined. With a 300px cap, content 800px tall
		// measures as 300px and content 120px tall as 120px, even if the parent asked for an exact
		// height.
		if (mMaxHeight > 0) heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, heightSpec);
	}

	private int mMaxHeight;
}
