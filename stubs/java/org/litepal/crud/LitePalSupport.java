// Stand-in for the LitePal ORM, which is not served: base class of the stored models. It holds no
// state of its own; equals stays Object identity.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /**
     * Inserts the model as a new row (and writes the new row id into its id field), or updates
     * its row when id is already above 0. True when a row was written.
     */
    public boolean save() {
        return LitePal.save(this);
    }
}
