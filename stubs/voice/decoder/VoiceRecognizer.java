// Stand-in for the sound-wave library's decoder; the app only declares fields of this type.
package voice.decoder;

public class VoiceRecognizer {
}
