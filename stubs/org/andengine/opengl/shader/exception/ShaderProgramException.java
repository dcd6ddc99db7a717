// Stand-in for AndEngine's ShaderProgramException (the engine is not served by any registry).
package org.andengine.opengl.shader.exception;

public class ShaderProgramException extends RuntimeException {
}
