// Placeholder for the Open Measurement service script, which isn't served: the OM SDK stand-in
// takes it as the ad sessions' script content and runs nothing.
