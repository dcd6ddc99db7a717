// Stand-in for AndEngine's FontManager (the engine is not served by any registry): fonts need no
// upkeep here; fonts are made with it as the factory asks.
package org.andengine.opengl.font;

public class FontManager {
}
