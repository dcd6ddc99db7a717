// Stand-in for AndEngine's ShaderProgramManager (the engine is not served by any registry): keeps
// the shader programs a game loads.
package org.andengine.opengl.shader;

import java.util.ArrayList;
import java.util.List;

public class ShaderProgramManager {
    private final List<ShaderProgram> shaderPrograms = new ArrayList<>();

    /** Loads a shader program (keeps it). */
    public void loadShaderProgram(ShaderProgram shaderProgram) {
        if (!shaderPrograms.contains(shaderProgram)) {
            shaderPrograms.add(shaderProgram);
        }
    }
}
