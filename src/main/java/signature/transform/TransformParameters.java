/*
 * XmlBeans object with setters for a BigInteger version and a transform algorithm.
 */
package signature.transform;

import java.math.BigInteger;

public interface TransformParameters extends org.apache.xmlbeans.XmlObject
{

    void setVersion(BigInteger version);

    void setTransformAlgorithm(String txt);

}
