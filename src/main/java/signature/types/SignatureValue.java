/*
 * XmlBeans object with two string setters, setValue and setSignatureValue.
 */
package signature.types;

public interface SignatureValue extends org.apache.xmlbeans.XmlObject
{

    void setValue(String value);

    void setSignatureValue(String val);
}
