// Stand-in for the crypto library base class that app.crypto.AesCipher and RsaCipher extend.
package app.crypto.base;

public abstract class CipherBase {
}
