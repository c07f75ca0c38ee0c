package controller;

/** Stand-in for Media3's LoudnessCodecController, handed on to the codec adapter. */
public class CodecController {
}
