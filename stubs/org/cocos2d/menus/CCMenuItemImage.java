// Stand-in for the cocos2d engine (renderer not rebuilt): a menu entry shown by a normal and a
// pressed image, sized as the normal one.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	protected final CCSprite normalImage;
	protected final CCSprite selectedImage;

	protected CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		normalImage = CCSprite.sprite(normal);
		selectedImage = CCSprite.sprite(selected);
		setContentSize(normalImage.getContentSize());
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}
}
