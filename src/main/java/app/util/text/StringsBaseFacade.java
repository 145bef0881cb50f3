/*
 * Empty subclass of FacadeBase; it adds no members of its own.
 */
package app.util.text;

import common.FacadeBase;

public class StringsBaseFacade extends FacadeBase {
}
