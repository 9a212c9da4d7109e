package com.zalvonex.opengl;

import android.content.Context;
import android.opengl.GLES20;

import com.zalvonex.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Handles loading and linking vertex/fragment shaders.
 *
 */
public class ShaderProgram {
    /**
     * Each id stays 0 until created, and delete() uses 0 to tell what still needs freeing.
     */
    public int vertexShader;
    public int fragmentShader;
    public int programId;

    public ShaderProgram() {
        this.programId = 0;
    }

    /**
     * Compiles a shader program from source code.
     *
     * @param type       GLES20.GL_VERTEX_SHADER or GLES20.GL_FRAGMENT_SHADER
     * @param shaderCode GLSL source code
     * @return shader ID or 0 on failure
     */
    public static int compileShader(int type, String shaderCode) {
        int shaderId = GLES20.glCreateShader(type);

        if (shaderId == 0) {
            Log.error("Failed to create shader");
            return 0;
        }

        GLES20.glShaderSource(shaderId, shaderCode);
        GLES20.glCompileShader(shaderId);

        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compiled, 0);

        // A shader that fails to compile is deleted here, so callers get either 0 or a compiled
        // shader.
        if (compiled[0] == GLES20.GL_FALSE) {
            String error = GLES20.glGetShaderInfoLog(shaderId);
            Log.error("Shader compilation failed: %s", error);
            GLES20.glDeleteShader(shaderId);
            return 0;
        }

        return shaderId;
    }

    /**
     * Loads a text asset from the assets folder.
     *
     * @param context   the context
     * @param assetPath relative path inside assets
     * @return the file contents as a String
     */
    public static String readAsset(Context context, String assetPath) throws IOException {
        // Reads with the platform default charset. Each line is re-terminated with "\n", so the
        // text always ends in a newline and compiler line numbers match the asset.
        InputStream stream = context.getAssets().open(assetPath);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

        StringBuilder sb = new StringBuilder();

        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }

        reader.close();
        return sb.toString();
    }

    /**
     * Creates and links a shader program from GLSL files stored in assets.
     * Stores the resulting program ID internally.
     *
     * @param context      app context
     * @param vertAssetRel relative path to vertex shader
     * @param fragAssetRel relative path to fragment shader
     * @return true if successful, false if creation failed
     */
    public boolean createFromAssets(Context context, String vertAssetRel, String fragAssetRel) {
        // Both assets are read before any GL object is created, so an IOException leaves no GL
        // objects behind.
        try {
            String vert = readAsset(context, vertAssetRel);
            String frag = readAsset(context, fragAssetRel);
            return createFromSource(vert, frag);
        } catch (IOException e) {
            Log.error("Failed to load shader from assets", e);
            return false;
        }
    }

    /**
     * Creates and links a shader program from GLSL source strings.
     * Stores the resulting program ID internally. If creation fails, all intermediate OpenGL
     * resources are cleaned up automatically.
     *
     * @param vertSrc vertex shader GLSL code
     * @param fragSrc fragment shader GLSL code
     * @return true on success, false if compilation or linking failed
     */
    public boolean createFromSource(String vertSrc, String fragSrc) {
        // Compile vertex shader
        this.vertexShader = ShaderProgram.compileShader(GLES20.GL_VERTEX_SHADER, vertSrc);
        if (this.vertexShader == 0) {
            return false;
        }

        // Compile fragment shader
        this.fragmentShader = ShaderProgram.compileShader(GLES20.GL_FRAGMENT_SHADER, fragSrc);
        // The vertex shader is freed here because no program holds it yet.
        if (this.fragmentShader == 0) {
            GLES20.glDeleteShader(this.vertexShader);
            this.vertexShader = 0;
            return false;
        }

        // Create program. If linking fails, the program is deleted and program set to 0. That 0
        // is the single failure test for the cleanup below.
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            Log.error("Failed to create program");
        } else {
            GLES20.glAttachShader(program, this.vertexShader);
            GLES20.glAttachShader(program, this.fragmentShader);
            GLES20.glLinkProgram(program);

            int[] linked = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);

            if (linked[0] == GLES20.GL_FALSE) {
                String error = GLES20.glGetProgramInfoLog(program);
                Log.error("Program linking failed: %s", error);
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }

        this.programId = program;

        // Clean up the shaders if the program could not be created
        if (this.programId == 0) {
            GLES20.glDeleteShader(this.vertexShader);
            GLES20.glDeleteShader(this.fragmentShader);
            this.vertexShader = 0;
            this.fragmentShader = 0;
            return false;
        }

        // On success the shaders stay attached and their ids are kept, so delete() can free them
        // together with the program.
        return true;
    }

    /**
     * Deletes the OpenGL program and its associated shaders.
     */
    public void delete() {
        // Zeroing each id after deleting it makes a repeated call a no-op.
        if (this.programId != 0) {
            GLES20.glDeleteProgram(this.programId);
            this.programId = 0;
        }

        if (this.vertexShader != 0) {
            GLES20.glDeleteShader(this.vertexShader);
            this.vertexShader = 0;
        }

        if (this.fragmentShader != 0) {
            GLES20.glDeleteShader(this.fragmentShader);
            this.fragmentShader = 0;
        }
    }

    /**
     * Gets the location of an attribute variable in the shader program.
     *
     * @param name the name of the attribute
     * @return the location of the attribute, or -1 if not found
     */
    public int getAttributeLocation(String name) {
        return GLES20.glGetAttribLocation(this.programId, name);
    }

    /**
     * Gets the OpenGL program ID.
     *
     * @return the program ID, or 0 if not created
     */
    public int getProgramId() {
        return this.programId;
    }

    /**
     * Gets the location of a uniform variable in the shader program.
     *
     * @param name the name of the uniform
     * @return the location of the uniform, or -1 if not found
     */
    public int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(this.programId, name);
    }

    /**
     * Activates this shader program for rendering.
     */
    public void use() {
        // Before a successful create, programId is 0, which leaves no program current.
        GLES20.glUseProgram(this.programId);
    }
}
