// Coin vertex shader: places the vertex and hands the texture coordinate, the world-space
// normal and the direction to the light to the fragment shader.
uniform mat4 uMVPMatrix;
uniform mat4 uModelMatrix;
uniform mat4 uNormalMatrix;

attribute vec3 aPosition;
attribute vec2 aTexCoord;
attribute vec3 aNormal;

varying vec2 vTexCoord;
varying vec3 vNormal;
varying vec3 vToLight;

const vec3 LIGHT_POSITION = vec3(2.0, 3.0, 10.0);

void main() {
    vec4 worldPosition = uModelMatrix * vec4(aPosition, 1.0);
    vTexCoord = aTexCoord;
    vNormal = (uNormalMatrix * vec4(aNormal, 0.0)).xyz;
    vToLight = LIGHT_POSITION - worldPosition.xyz;
    gl_Position = uMVPMatrix * vec4(aPosition, 1.0);
}
