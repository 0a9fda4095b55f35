/*
 * XmlBeans object exposing one setter for its algorithm string.
 */
package signature.transform;

public interface SignatureMethodValue extends org.apache.xmlbeans.XmlObject
{

    void setAlgorithm(String algorithm);

}
