#version 150

// Plasma volume of a tokamak: the box faces are drawn in camera-relative world space,
// so the camera sits at the origin and each fragment gets the ray through it.

in vec3 Position;

uniform mat4 ModelViewMat;
uniform mat4 ProjMat;

out vec3 rayPos;

void main() {
    rayPos = Position;
    gl_Position = ProjMat * ModelViewMat * vec4(Position, 1.0);
}
