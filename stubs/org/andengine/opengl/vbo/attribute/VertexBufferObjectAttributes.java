// Stand-in for AndEngine's VertexBufferObjectAttributes (the engine is not served by any
// registry): the vertex layout handed to a shader when it is bound; inert here.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
}
