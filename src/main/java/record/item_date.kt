/*
 * Holds one bar height, in pixels, for record.Adapter.
 */
package record

class item_date(var item_size: Int)
