// Stand-in for the cocos2d engine (renderer not rebuilt): a layer filled with one colour, never drawn.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	protected final ccColor4B color;

	protected CCColorLayer(ccColor4B color) {
		this.color = color;
	}
}
