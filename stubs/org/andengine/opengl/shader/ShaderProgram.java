// Stand-in for AndEngine's ShaderProgram (the engine is not served by any registry): a vertex and
// fragment shader pair. Nothing is compiled or linked here; its GL calls are inert.
package org.andengine.opengl.shader;

import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderProgram {
    /** The GL program id; 0 because no program is made. */
    protected int mProgramID;

    private final String vertexShaderSource;
    private final String fragmentShaderSource;

    public ShaderProgram(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
    }

    /** Links the program (inert). */
    protected void link(GLState glState) throws ShaderProgramLinkException {
    }

    /** Binds the program for drawing (inert). */
    public void bind(GLState glState, VertexBufferObjectAttributes attributes) {
    }

    /** Unbinds the program (inert). */
    public void unbind(GLState glState) throws ShaderProgramException {
    }

    /** The location of a uniform; -1 because nothing is linked. */
    public int getUniformLocation(String uniformName) {
        return -1;
    }
}
