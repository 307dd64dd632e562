// Stand-in for AndBase's AbOnItemClickListener: told which page of an AbSlidingPlayView was tapped.
package com.ab.view.listener;

public interface AbOnItemClickListener {
	void onClick(int position);
}
