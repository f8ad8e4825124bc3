// Stand-in: the decoder of the app's hidden strings (the expected package name, the raw config)
// is not part of this code and is not rebuilt. It decodes nothing and always throws.
package unnamed;

public class StringDecoder {
    public byte[] decode(String encoded) {
        throw new UnsupportedOperationException("StringDecoder is a stand-in: the decoder is not shipped");
    }
}
