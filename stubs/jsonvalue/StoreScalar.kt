// Stand-in for the attribution SDK's JSON scalar view (not served): a single stored JSON value.
package jsonvalue

interface StoreScalar
