// Stand-in for AndEngine's VertexBufferObjectManager (the engine is not served by any registry):
// there are no vertex buffers here; entities only take it as their constructors do.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
