// Stand-in for AndEngine's ShaderProgramLinkException (the engine is not served by any registry).
package org.andengine.opengl.shader.exception;

public class ShaderProgramLinkException extends ShaderProgramException {
}
