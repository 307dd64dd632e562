// Stand-in for AndBase's AbOnChangeListener: told the new page of an AbSlidingPlayView.
package com.ab.view.listener;

public interface AbOnChangeListener {
	void onChange(int position);
}
