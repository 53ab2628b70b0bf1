// Stand-in for the attribution SDK's JSON object view (not served): what ValueUtils reads a stored JSON object through.
package jsonvalue

interface StoreAccessor
