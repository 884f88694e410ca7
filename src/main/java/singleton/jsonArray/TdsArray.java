/*
 * Declares a class with no fields and no methods beyond the default constructor.
 */
package singleton.jsonArray;

public class TdsArray{
}
