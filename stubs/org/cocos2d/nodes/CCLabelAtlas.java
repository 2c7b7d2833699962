// Stand-in for the cocos2d engine (renderer not rebuilt): a text drawn from an atlas of equal cells
// starting at startChar; its size is characters x cell size. Nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabelAtlas extends CCNode {
	private final int itemWidth, itemHeight;
	private String string;

	protected CCLabelAtlas(CharSequence text, String atlasPath, int itemWidth, int itemHeight) {
		CCSprite.imageSize(atlasPath);
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		setString(text);
	}

	public static CCLabelAtlas label(CharSequence text, String atlasPath, int itemWidth, int itemHeight, char startChar) {
		return new CCLabelAtlas(text, atlasPath, itemWidth, itemHeight);
	}

	public void setString(CharSequence text) {
		string = text.toString();
		setContentSize(CGSize.make(string.length() * itemWidth, itemHeight));
	}

	public String getString() {
		return string;
	}
}
