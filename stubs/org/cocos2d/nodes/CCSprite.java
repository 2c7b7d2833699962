// Stand-in for the cocos2d engine (renderer not rebuilt): an image from the app's assets, sized as
// the image; nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	protected CCSprite(String path) {
		setAnchorPoint(0.5f, 0.5f, true);
		setContentSize(imageSize(path));
	}

	public static CCSprite sprite(String path) {
		return new CCSprite(path);
	}

	/** The size of an image in the app's assets; a missing or unreadable file fails loudly. */
	static CGSize imageSize(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, o);
		} catch (IOException e) {
			throw new IllegalStateException("missing image " + path, e);
		}
		if (o.outWidth <= 0)
			throw new IllegalStateException("unreadable image " + path);
		return CGSize.make(o.outWidth, o.outHeight);
	}
}
