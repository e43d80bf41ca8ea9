#version 150

// The plasma volume in its plainest form: the box faces glow in the body colour, brighter with
// power (additive output), and nothing is drawn where the scene's depth is nearer.

uniform sampler2D DepthSampler;
uniform vec2 ScreenSize;
uniform float Power;
uniform vec3 ColorA;

out vec4 fragColor;

void main() {
    if (gl_FragCoord.z > texture(DepthSampler, gl_FragCoord.xy / ScreenSize).r) discard;
    fragColor = vec4(ColorA * Power, 1.0);
}
