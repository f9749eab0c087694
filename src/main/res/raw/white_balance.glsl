// White balance of WhiteBalanceFilter: temperature and tint only.
precision mediump float;

varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

// Offset from the 5000K neutral point (-1.6 to 0.3): above zero warms, below zero cools.
uniform float temperature;
// Tint / 100 (-1.5 to 1.5): above zero leans to magenta, below zero to green.
uniform float tint;

void main()
{
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 rgb = color.rgb;
    rgb += vec3(temperature, 0.0, -temperature) * 0.25;
    rgb += vec3(tint, -tint, tint) * 0.1;
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
