package config;

/** Stand-in for Media3's MediaCodecAdapter.Configuration: what a codec adapter is made from. */
public class CodecConfiguration {
    public Object codecInfo;
    public Object controller;
    public Object surface;
    public Object mediaFormat;
    public Object crypto;
}
