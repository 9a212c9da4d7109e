// Coin fragment shader: the texture colour lit by one point light, with an ambient floor and
// a small highlight.
precision mediump float;

uniform sampler2D uTexture;

varying vec2 vTexCoord;
varying vec3 vNormal;
varying vec3 vToLight;

void main() {
    vec4 color = texture2D(uTexture, vTexCoord);
    float diffuse = abs(dot(normalize(vNormal), normalize(vToLight)));
    float highlight = pow(diffuse, 16.0) * 0.3;
    gl_FragColor = vec4(color.rgb * (0.35 + 0.65 * diffuse) + highlight, color.a);
}
