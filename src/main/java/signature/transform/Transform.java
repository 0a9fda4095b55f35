package signature.transform;

/**
 * The transform element that a TransformsDocument holds.
 */
public interface Transform extends org.apache.xmlbeans.XmlObject
{
}
