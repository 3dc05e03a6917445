/*
 * Abstract Serializable root for model classes, declaring serialVersionUID 1L.
 */
package com.fenraro.fenraro.data.models.base;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

    protected static final long serialVersionUID = 1L;

}
