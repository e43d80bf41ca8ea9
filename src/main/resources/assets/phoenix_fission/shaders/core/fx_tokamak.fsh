#version 150

// Ray-marches the glowing plasma tube that runs along the tokamak's octagonal ring, and the
// faint containment field around it, inside the box the faces span. Additive output; the
// march stops at the scene depth so walls in front of the plasma hide it.

uniform sampler2D DepthSampler;

uniform mat4 ModelViewMat;
uniform mat4 ProjMat;
uniform vec2 ScreenSize;

uniform float Scale;
uniform float Detail;
uniform vec3 Centre;
uniform vec3 BoxHalf;
uniform float Time;
uniform float Power;
uniform float Seed;
uniform vec2 Right;
uniform vec2 Front;
uniform vec3 ColorA; // body
uniform vec3 ColorB; // core
uniform vec3 ColorC; // halo
uniform vec3 ColorD; // field
uniform vec4 P0;     // size, shake, alert, drift
uniform vec4 P1;     // strands, twist, field radius, field strength
uniform vec4 P2;     // theme cycles, theme speed, stop count, sparkle flag
uniform vec3 Stop0;
uniform vec3 Stop1;
uniform vec3 Stop2;
uniform vec3 Stop3;
uniform vec3 Stop4;
uniform vec3 Stop5;

in vec3 rayPos;

out vec4 fragColor;

const float TAU = 6.2831853;

vec3 stop(int i) {
    if (i == 0) return Stop0;
    if (i == 1) return Stop1;
    if (i == 2) return Stop2;
    if (i == 3) return Stop3;
    if (i == 4) return Stop4;
    return Stop5;
}

// Theme colour at ring position u (0..1): the stops sweep round the ring and wrap back to stop 0.
vec3 themeColour(float u) {
    float n = P2.z;
    float v = fract(u * P2.x - Time * P2.y * 2.0) * n;
    int i = int(min(n - 1.0, floor(v)));
    float f = smoothstep(0.0, 1.0, v - float(i));
    return mix(stop(i), stop(int(mod(float(i + 1), n))), f);
}

// Signed distance from (u, v) to the ring's centreline, an octagon 18.5 blocks from the centre
// on its straight sides, with its corners cut at |u| + |v| = 28.
float ringDistance(vec2 q) {
    vec2 a = abs(q);
    return max(max(a.x, a.y) - 18.5, (a.x + a.y - 28.0) * 0.70710678);
}

void main() {
    vec3 dir = normalize(rayPos);
    // Where the ray from the camera enters and leaves the box.
    vec3 inv = 1.0 / dir;
    vec3 t0 = (Centre - BoxHalf) * inv;
    vec3 t1 = (Centre + BoxHalf) * inv;
    vec3 lo = min(t0, t1);
    vec3 hi = max(t0, t1);
    float tNear = max(max(lo.x, lo.y), max(lo.z, 0.0));
    float tFar = min(min(hi.x, hi.y), hi.z);
    // Every face is drawn; only the face the ray leaves through shades, so each pixel marches once.
    if (tFar <= tNear || abs(length(rayPos) - tFar) > 0.01 * tFar + 0.02) discard;

    float sceneDepth = texture(DepthSampler, gl_FragCoord.xy / ScreenSize).r;
    mat4 toClip = ProjMat * ModelViewMat;

    float size = max(0.05, P0.x);
    float shake = P0.y;
    float alert = P0.z;
    float drift = P0.w;
    float fieldRadius = size * P1.z;
    // 24 steps at the lowest detail up to 80 at full detail.
    int steps = int(mix(24.0, 80.0, clamp(Detail, 0.0, 1.0)));
    float dt = (tFar - tNear) / float(steps);
    // A per-pixel offset of the first sample hides the banding of the fixed step.
    float jitter = fract(sin(dot(gl_FragCoord.xy, vec2(12.9898, 78.233)) + Seed * 43758.5453) * 43758.5453);

    vec3 light = vec3(0.0);
    for (int s = 0; s < steps; s++) {
        float t = tNear + (float(s) + jitter) * dt;
        vec3 p = dir * t;
        vec4 clip = toClip * vec4(p, 1.0);
        // Stop at the first sample that lies behind the scene.
        if (clip.z / clip.w * 0.5 + 0.5 > sceneDepth) break;

        vec3 l = p - Centre;
        vec2 q = vec2(dot(l.xz, Right), dot(l.xz, Front));
        float along = atan(q.y, q.x) / TAU + 0.5;
        // Drift and shake make the tube wander off its centreline.
        float wobble = (drift * 0.8 + shake * 0.5) * sin(along * TAU * 7.0 + Time * 3.0 + Seed * 10.0);
        vec2 tube = vec2(ringDistance(q), l.y + wobble);
        float r = length(tube);
        float around = atan(tube.y, tube.x);

        // Strands twisting round the tube as they run along the ring.
        float strands = 0.65 + 0.35 * sin(around * P1.x + along * TAU * P1.y - Time * 2.0);
        float body = exp(-(r * r) / (size * size)) * strands;
        float core = exp(-(r * r) / (size * size * 0.1225));
        float halo = exp(-r / (size * 1.6)) * 0.25;
        // The field is a thin shell at the field radius, brighter with field strength.
        float shell = (r - fieldRadius * 1.6) / (size * 0.15);
        float field = exp(-shell * shell) * 0.12 * P1.w;

        vec3 bodyColour = P2.z > 0.0 ? themeColour(along) : ColorA;
        // A sparkle theme adds glints along the strands.
        float sparkle = P2.w * step(0.97, fract(sin(floor(along * 400.0) + floor(Time * 8.0)) * 43758.5453));
        vec3 c = bodyColour * body + ColorB * core + ColorC * halo + ColorD * field + vec3(sparkle * body);
        // Alert shifts the glow toward alarm red.
        c = mix(c, vec3(1.0, 0.22, 0.18) * (body + core + halo), clamp(alert, 0.0, 1.0) * 0.6);
        light += c * dt;
    }

    fragColor = vec4(light * Power * Scale * 0.35, 1.0);
}
