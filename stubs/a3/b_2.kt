// Stand-in for Play services' AppSetIdInfo: the app set id and its scope.
package a3

class b_2(val id: String, val scope: Int)
