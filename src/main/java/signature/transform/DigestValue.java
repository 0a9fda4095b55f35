/*
 * XmlBeans object exposing one setter for its digest value string.
 */
package signature.transform;

public interface DigestValue extends org.apache.xmlbeans.XmlObject
{

    void setDigestValue(String val);

}
