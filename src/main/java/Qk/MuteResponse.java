package Qk;

/** The answer to a mute look-up (UserApi.getMute); no file in the build reads one. */
public class MuteResponse {
}
