// Stand-in for the attribution SDK's JSON array view (not served): what ValueUtils reads a stored JSON array through.
package jsonvalue

interface ArrayAccessor
