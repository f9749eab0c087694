// Colour adjustments of CompleteFilter: white balance, exposure, contrast and saturation.
precision mediump float;

varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

// Offset from the 5000K neutral point (-1.6 to 0.3): above zero warms, below zero cools.
uniform float temperature;
// Tint / 100 (-1.5 to 1.5): above zero leans to magenta, below zero to green.
uniform float tint;
// Exposure in stops (-10 to 10).
uniform float exposure;
// Contrast around mid grey (0 to 5, 1 leaves the picture as it is).
uniform float contrast;
// Saturation (0 grey to 2, 1 leaves the picture as it is).
uniform float saturation;

const vec3 LUMA = vec3(0.2126, 0.7152, 0.0722);

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 rgb = color.rgb;
    rgb += vec3(temperature, 0.0, -temperature) * 0.25;
    rgb += vec3(tint, -tint, tint) * 0.1;
    rgb *= pow(2.0, exposure);
    rgb = (rgb - 0.5) * contrast + 0.5;
    rgb = mix(vec3(dot(rgb, LUMA)), rgb, saturation);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
